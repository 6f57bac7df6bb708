package com.jalviren.entity;
public class ResponseBody {}
