package com.jalviren.entity;
public class Radio {}
