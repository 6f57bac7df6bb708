package com.jalviren.entity;
public class Actor {}
