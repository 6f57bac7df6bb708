package com.jalviren.entity;
public class History {}
