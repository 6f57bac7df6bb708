package com.jalviren.entity;
public class User {}
