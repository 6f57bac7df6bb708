package com.jalviren.entity;
public class Movie {}
