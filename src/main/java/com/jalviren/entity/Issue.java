package com.jalviren.entity;
public class Issue {}
