package com.jalviren.entity;
public class Setting {}
