package com.jalviren.entity;
public class FavoriteContent {}
