package com.jalviren.entity;
public class Guide {}
