package com.jalviren.entity;
public class Favorite {}
