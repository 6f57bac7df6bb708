/*
 * Posts an Issue as the JSON body and returns the Issue the server sends back, as a Call that runs
 * on execute or enqueue.
 */
package com.jalviren.api.service;

import com.jalviren.entity.Issue;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Headers;
import retrofit2.http.POST;

/**
 * @brief Interface of issue retrofit client
 */
public interface IssueService {
    @Headers("Content-Type:application/json")
    @POST("api/issues")
    Call<Issue> post(@Body Issue issue);
}
