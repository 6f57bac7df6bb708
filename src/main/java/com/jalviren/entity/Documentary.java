package com.jalviren.entity;
public class Documentary {}
