package com.jalviren.entity;
public class Music {}
