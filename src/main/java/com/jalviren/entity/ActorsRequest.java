package com.jalviren.entity;
public class ActorsRequest {}
