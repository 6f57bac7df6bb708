package com.jalviren.entity;
public class Serie {}
