package com.jalviren.entity;
public class ChannelList {}
