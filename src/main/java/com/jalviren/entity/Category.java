package com.jalviren.entity;
public class Category {}
