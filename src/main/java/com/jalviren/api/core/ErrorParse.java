/*
 * Turns a failed Retrofit response into an ApiError or a readable message. parseApiError converts
 * the error body with the converter of the plain Retrofit instance from ApiHelper. If conversion
 * throws IOException, it falls back to buildApiError, which uses local strings for 404 and 429 and
 * the exception text for other codes. getErrorMessage adds a final fallback to a generic
 * connection-error string.
 */
package com.jalviren.api.core;

import android.content.Context;

import com.jalviren.api.ApiHelper;
import com.jalviren.tv.R;

import java.io.IOException;
import java.lang.annotation.Annotation;

import okhttp3.ResponseBody;
import retrofit2.Converter;
import retrofit2.Response;
import retrofit2.Retrofit;

public class ErrorParse {

    public Context context;

    public ErrorParse(Context context) {
        this.context = context;
    }

    /**
     * With no error body the result is a blank ApiError, so its message is empty. For example, a
     * 429 whose conversion throws IOException gives the http_error_429 text with statusCode 429.
     */
    public final ApiError parseApiError(Response<?> response) {
        ApiError apiError = new ApiError();
        try {
            Retrofit retrofit = new ApiHelper(context).retrofitService();
            Converter<ResponseBody,ApiError> errorConverter =
                retrofit.responseBodyConverter(ApiError.class, new Annotation[0]);
            if(response.errorBody() != null){
                apiError = errorConverter.convert(response.errorBody());
            }
        } catch (IOException e) {
            apiError = buildApiError(response.code(), e.getMessage());
        }
        return apiError;
    }

    /**
     * Any exception from parseApiError, not only IOException, yields error_api_connect.
     */
    public String getErrorMessage(Response<?> response){
        String message;
        try {
            message = parseApiError(response).getMessage();
        }catch (Exception ex){
            message = context.getString(R.string.error_api_connect);
        }
        return message;
    }

    /**
     * For example, code 500 with message "timeout" gives statusCode 500 and message "timeout". For
     * 404 and 429 the errorMessage argument is ignored.
     */
    public final ApiError buildApiError(int code, String errorMessage){
        ApiError apiError = new ApiError();
        switch (code){
            case 404:
                apiError.setMessage(context.getString(R.string.http_error_404));
                apiError.setStatusCode(code);
                break;
            case 429:
                apiError.setMessage(context.getString(R.string.http_error_429));
                apiError.setStatusCode(code);
                break;
            default:
                apiError.setStatusCode(code);
                apiError.setMessage(errorMessage);
        }
        return apiError;
    }
}
