package com.jalviren.entity;
public class SlideInfo {}
