/*
 * ErrorParse's messages for a failed response: the server's own message from the error body, the
 * local texts for 404 and 429 and the converter's text for other codes when the body cannot be
 * read, the blank message without an error body, and the connection text when reading fails
 * otherwise.
 */
package com.jalviren.tv;

import com.jalviren.api.core.ApiError;
import com.jalviren.api.core.ErrorParse;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import okhttp3.MediaType;
import okhttp3.ResponseBody;
import retrofit2.Response;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class ErrorParseTest {

    public ErrorParse parse = new ErrorParse(RuntimeEnvironment.getApplication());

    public static Response<Object> error(int code, String body) {
        return Response.error(code, ResponseBody.create(MediaType.parse("application/json"), body));
    }

    @Test
    public void messagesForEachKindOfFailure() {
        assertEquals("La contraseña actual es incorrecta",
                parse.getErrorMessage(error(400, "{\"message\":\"La contraseña actual es incorrecta\",\"code\":400}")));
        assertEquals("El recurso solicitado no existe (404).", parse.getErrorMessage(error(404, "<html>")));
        ApiError tooMany = parse.parseApiError(error(429, "<html>"));
        assertEquals("Demasiadas solicitudes, espere un momento (429).", tooMany.getMessage());
        assertEquals(429, tooMany.getStatusCode());
        ApiError other = parse.parseApiError(error(500, "<html>"));
        assertEquals(500, other.getStatusCode());
        assertTrue(other.getMessage(), other.getMessage().contains("JSON"));

        assertEquals("", parse.getErrorMessage(Response.success("ok")));
        assertEquals("No se pudo conectar con el servicio. Inténtelo de nuevo más tarde.",
                parse.getErrorMessage(error(400, "[1]")));
    }
}
