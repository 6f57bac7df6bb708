package com.jalviren.entity;
public class ChannelGuide {}
