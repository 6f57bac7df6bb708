package com.jalviren.entity;
public class DetailCardView {}
