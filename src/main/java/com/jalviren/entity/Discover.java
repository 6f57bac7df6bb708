package com.jalviren.entity;
public class Discover {}
