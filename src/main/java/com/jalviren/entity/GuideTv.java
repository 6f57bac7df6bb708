package com.jalviren.entity;
public class GuideTv {}
