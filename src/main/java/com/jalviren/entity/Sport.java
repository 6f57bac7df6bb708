package com.jalviren.entity;
public class Sport {}
