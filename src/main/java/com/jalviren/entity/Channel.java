package com.jalviren.entity;
public class Channel {}
