package com.jalviren.entity;
public class Episode {}
