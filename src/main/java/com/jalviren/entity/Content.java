package com.jalviren.entity;
public class Content {}
