/*
 * Wraps the PaGo payment REST API in typed calls that turn raw JSON bodies into response objects.
 * init runs after injection and sets up the shared proxy: a case-insensitive Jackson mapper, the
 * root URL, timeouts, and a request factory in which IAPagoOAuthInterceptor adds auth headers and
 * IAHttpComponentsClientHttpRequestFactory logs each request. Each endpoint method sends its call
 * through the proxy, maps the body with mapBVServerResponse whether it came from a success or an
 * HTTP error, and returns the parsed object or null. The bean is a singleton, so the mapper and
 * proxy setup are shared by all callers.
 */
package clubs.zerotwo.com.miclubapp.paGo.net;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import clubs.zerotwo.com.miclubapp.paGo.model.IAAuthOtpResponse;
import clubs.zerotwo.com.miclubapp.paGo.model.IACardsResponse;
import clubs.zerotwo.com.miclubapp.paGo.model.IAGeneralResponse;
import clubs.zerotwo.com.miclubapp.paGo.model.IAPayResponse;
import clubs.zerotwo.com.miclubapp.paGo.model.IAValidateUserResponse;
import clubs.zerotwo.com.miclubapp.paGo.model.PGAuthToken;
import clubs.zerotwo.com.miclubapp.paGo.model.PGMicrodebitValidation;
import clubs.zerotwo.com.miclubapp.paGo.model.PGOTPValidation;
import clubs.zerotwo.com.miclubapp.paGo.model.PGPay;
import clubs.zerotwo.com.miclubapp.paGo.model.PGServerResponse;
import clubs.zerotwo.com.miclubapp.paGo.model.PGServerResponseError;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.MapperFeature;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.io.IOException;
import java.util.Collections;

import org.androidannotations.annotations.AfterInject;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EBean;
import org.androidannotations.annotations.RootContext;
import org.springframework.web.client.HttpClientErrorException;
import org.springframework.web.client.HttpServerErrorException;

@EBean(scope = EBean.Scope.Singleton)
public class IAPaGoServiceClient {

    /**
     * Both timeouts are in milliseconds, giving 30 seconds to connect and 30 seconds to read.
     */
    private static final int READ_TIME_OUT = 30000;
    private static final int CONNECTION_TIME_OUT = 30000;


    /**
     * Null until init runs; the mapping helpers return null while it is unset.
     */
    private ObjectMapper mMapper;
    private PGAuthToken token;

    @Bean
    IAPaGoRestPort proxy;

    @RootContext
    Context context;

    @AfterInject
    public void init() {
        mMapper = new ObjectMapper();

        // Lets JSON property names match model fields in any letter case.
        mMapper.configure(MapperFeature.ACCEPT_CASE_INSENSITIVE_PROPERTIES, true);

        // The root URL can be overridden with the miclubapp.pago.url system property; otherwise
        // the built-in default is used.
        String ROOT_URL = System.getProperty("miclubapp.pago.url", "https://ia-pago-qa-ia-pago-prod.crediservices.credibanco.com/ia/");

        proxy.setRootUrl(ROOT_URL);
        IAHttpComponentsClientHttpRequestFactory requestFactory = new IAHttpComponentsClientHttpRequestFactory();
        requestFactory.setReadTimeout(READ_TIME_OUT);
        requestFactory.setConnectTimeout(CONNECTION_TIME_OUT);

        IAPagoOAuthInterceptor oAuthPaGoInterceptor = new IAPagoOAuthInterceptor(context);


        // The OAuth interceptor is attached through a wrapper around the logging factory, and the
        // wrapper becomes the proxy's RestTemplate request factory, so every proxy call passes
        // through both.
        IAInterceptorClientHttpRequestFactory interceptorRequestFactory = new IAInterceptorClientHttpRequestFactory(requestFactory, Collections.singletonList(oAuthPaGoInterceptor));

        proxy.getRestTemplate().setRequestFactory(interceptorRequestFactory);

    }

    /**
     * Only logs the status text. On an HTTP error it throws IAPagoDataException if the error body
     * cannot be read as an error object, and returns normally if it can. An exception thrown
     * inside that catch is not caught by the sibling catch below. Any other failure becomes
     * IAPagoTimeOutException.
     */
    public void getStatus() throws IAPagoDataException, IOException, IAPagoTimeOutException {
        try {
            String status = proxy.getStatus();
            Log.d("status", status);
        } catch (
                HttpClientErrorException
                        | HttpServerErrorException e) {
            String errorResponse = e.getResponseBodyAsString();
            PGServerResponse<IAGeneralResponse> errResponse = mapBVServerResponseError(errorResponse);
            if (errResponse == null)
                throw new IAPagoDataException(null);
        } catch (Exception e) {
            throw new IAPagoTimeOutException();
        }
    }

    /**
     * Shows the pattern the endpoint methods below share. Anything thrown inside the try,
     * including IAPagoDataException and IOException from mapBVServerResponse, is caught by the
     * last catch and rethrown as IAPagoTimeOutException. On an HTTP 4xx or 5xx, the error body is
     * mapped to the same type, and whatever that mapping throws leaves the method unchanged,
     * because sibling catch clauses do not catch each other. If only the error part was parsed,
     * the method falls through and returns null.
     */
    public IAValidateUserResponse validateUser(String idNumber) throws IAPagoDataException, IOException, IAPagoTimeOutException {
        try {
            PGServerResponse<IAValidateUserResponse> pgServerResponse = mapBVServerResponse(proxy.validateUser(idNumber), new TypeReference<IAValidateUserResponse>() {
            });
            if (pgServerResponse != null && pgServerResponse.getObject() != null) {
                return pgServerResponse.getObject();
            }

        } catch (HttpClientErrorException | HttpServerErrorException e) {
            String errorResponse = e.getResponseBodyAsString();
            PGServerResponse<IAValidateUserResponse> errResponse = mapBVServerResponse(errorResponse, new TypeReference<IAValidateUserResponse>() {
            });
            if (errResponse != null && errResponse.getObject() != null) {
                return errResponse.getObject();
            }
            // mapBVServerResponse returns null only while the mapper is unset and otherwise
            // throws, so this branch is reached only before init.
            if (errResponse == null)
                throw new IAPagoDataException(null);
        } catch (Exception e) {
            throw new IAPagoTimeOutException();
        }

        return null;
    }

    /**
     * Fetches the stored cards, with the same success, error and null handling as validateUser.
     */
    public IACardsResponse getcards() throws IAPagoDataException, IAPagoTimeOutException, IOException {
        try {
            PGServerResponse<IACardsResponse> pgServerResponse = mapBVServerResponse(proxy.getCards(), new TypeReference<IACardsResponse>() {
            });
            if (pgServerResponse != null && pgServerResponse.getObject() != null) {
                return pgServerResponse.getObject();
            }

        } catch (HttpClientErrorException | HttpServerErrorException e) {
            String errorResponse = e.getResponseBodyAsString();
            PGServerResponse<IACardsResponse> errResponse = mapBVServerResponse(errorResponse, new TypeReference<IACardsResponse>() {
            });
            if (errResponse != null && errResponse.getObject() != null) {
                return errResponse.getObject();
            }
            if (errResponse == null)
                throw new IAPagoDataException(null);
        } catch (Exception e) {
            throw new IAPagoTimeOutException();
        }

        return null;
    }

    /**
     * Deletes the card with the given id; results and failures are handled as in validateUser.
     */
    public IAGeneralResponse deleteCard(String cardId) throws IAPagoDataException, IAPagoTimeOutException, IOException {
        try {
            PGServerResponse<IAGeneralResponse> pgServerResponse = mapBVServerResponse(proxy.deleteCard(cardId), new TypeReference<IAGeneralResponse>() {
            });
            if (pgServerResponse != null && pgServerResponse.getObject() != null) {
                return pgServerResponse.getObject();
            }

        } catch (HttpClientErrorException | HttpServerErrorException e) {
            String errorResponse = e.getResponseBodyAsString();
            PGServerResponse<IAGeneralResponse> errResponse = mapBVServerResponse(errorResponse, new TypeReference<IAGeneralResponse>() {
            });
            if (errResponse != null && errResponse.getObject() != null) {
                return errResponse.getObject();
            }
            if (errResponse == null)
                throw new IAPagoDataException(null);
        } catch (Exception e) {
            throw new IAPagoTimeOutException();
        }

        return null;
    }

    /**
     * Posts the PGPay payload; results and failures follow validateUser.
     */
    public IAPayResponse pay(PGPay cardId) throws IAPagoDataException, IAPagoTimeOutException, IOException {
        try {
            PGServerResponse<IAPayResponse> pgServerResponse = mapBVServerResponse(proxy.pay(cardId), new TypeReference<IAPayResponse>() {
            });
            if (pgServerResponse != null && pgServerResponse.getObject() != null) {
                return pgServerResponse.getObject();
            }

        } catch (HttpClientErrorException | HttpServerErrorException e) {
            String errorResponse = e.getResponseBodyAsString();
            PGServerResponse<IAPayResponse> errResponse = mapBVServerResponse(errorResponse, new TypeReference<IAPayResponse>() {
            });
            if (errResponse != null && errResponse.getObject() != null) {
                return errResponse.getObject();
            }
            if (errResponse == null)
                throw new IAPagoDataException(null);
        } catch (Exception e) {
            throw new IAPagoTimeOutException();
        }

        return null;
    }


    /**
     * Wraps password and otp in a PGOTPValidation body for the user authentication call; handling
     * follows validateUser.
     */
    public IAAuthOtpResponse authOtp(String password, String otp) throws IAPagoDataException, IAPagoTimeOutException, IOException {
        try {
            PGServerResponse<IAAuthOtpResponse> pgServerResponse = mapBVServerResponse(proxy.authUser(new PGOTPValidation(password, otp)), new TypeReference<IAAuthOtpResponse>() {
            });
            if (pgServerResponse != null && pgServerResponse.getObject() != null) {
                return pgServerResponse.getObject();
            }

        } catch (HttpClientErrorException | HttpServerErrorException e) {
            String errorResponse = e.getResponseBodyAsString();
            PGServerResponse<IAAuthOtpResponse> errResponse = mapBVServerResponse(errorResponse, new TypeReference<IAAuthOtpResponse>() {
            });
            if (errResponse != null && errResponse.getObject() != null) {
                return errResponse.getObject();
            }
            if (errResponse == null)
                throw new IAPagoDataException(null);
        } catch (Exception e) {
            throw new IAPagoTimeOutException();
        }

        return null;
    }

    /**
     * Sends the verification code and card id together as a PGMicrodebitValidation body.
     */
    public IAGeneralResponse validateMicrodebit(String otpVerification, String cardId) throws IAPagoDataException, IAPagoTimeOutException, IOException {
        try {
            PGServerResponse<IAGeneralResponse> pgServerResponse = mapBVServerResponse(proxy.validateMicrodebit(new PGMicrodebitValidation(otpVerification, cardId)), new TypeReference<IAGeneralResponse>() {
            });
            if (pgServerResponse != null && pgServerResponse.getObject() != null) {
                return pgServerResponse.getObject();
            }

        } catch (HttpClientErrorException | HttpServerErrorException e) {
            String errorResponse = e.getResponseBodyAsString();
            PGServerResponse<IAGeneralResponse> errResponse = mapBVServerResponse(errorResponse, new TypeReference<IAGeneralResponse>() {
            });
            if (errResponse != null && errResponse.getObject() != null) {
                return errResponse.getObject();
            }
            if (errResponse == null)
                throw new IAPagoDataException(null);
        } catch (Exception e) {
            throw new IAPagoTimeOutException();
        }

        return null;
    }

    /**
     * Logs out the session for the given token; handling follows validateUser.
     */
    public IAGeneralResponse logout(String token) throws IAPagoDataException, IAPagoTimeOutException, IOException {
        try {
            PGServerResponse<IAGeneralResponse> pgServerResponse = mapBVServerResponse(proxy.logout(token), new TypeReference<IAGeneralResponse>() {
            });
            if (pgServerResponse != null && pgServerResponse.getObject() != null) {
                return pgServerResponse.getObject();
            }

        } catch (HttpClientErrorException | HttpServerErrorException e) {
            String errorResponse = e.getResponseBodyAsString();
            PGServerResponse<IAGeneralResponse> errResponse = mapBVServerResponse(errorResponse, new TypeReference<IAGeneralResponse>() {
            });
            if (errResponse != null && errResponse.getObject() != null) {
                return errResponse.getObject();
            }
            if (errResponse == null)
                throw new IAPagoDataException(null);
        } catch (Exception e) {
            throw new IAPagoTimeOutException();
        }

        return null;
    }

    /**
     * Parses one body twice, first as PGServerResponseError and then as the requested type T, and
     * keeps whichever parts succeed. An error object with an empty message is dropped, so a plain
     * success body is not mistaken for an error. Example: a body that parses as T and carries no
     * error message gives object set and error null; a body that matches neither throws
     * IAPagoDataException.
     */
    private <T> PGServerResponse<T> mapBVServerResponse(String response, TypeReference<T> type) throws IOException, IAPagoTimeOutException, IAPagoDataException {


        // A null or empty body, such as an HTTP error with no content, counts as bad data.
        if (TextUtils.isEmpty(response)) {
            throw new IAPagoDataException(null);
        }

        PGServerResponse<T> serverResponse = new PGServerResponse<>();

        try {

            if (mMapper == null) return null;

            PGServerResponseError error = mMapper.readValue(response, PGServerResponseError.class);

            if (error != null && TextUtils.isEmpty(error.getErrorMessage())) {
                serverResponse.setError(null);
            } else {
                serverResponse.setError(error);
            }

        } catch (JsonProcessingException ignore) {
            // JsonProcessingException extends IOException, so it has to be caught first. Here a
            // body that is not an error object is only logged, and parsing goes on.
            Log.d("json_Error", "Parsing PGServerResponseError");
            Log.d("json_Error", ignore.toString());
        } catch (IOException ignore) {
            // Other I/O failures propagate unchanged, and any remaining exception is reported as a
            // timeout.
            throw ignore;
        } catch (Exception ignore) {
            throw new IAPagoTimeOutException();
        }

        try {
            T object = mMapper.readValue(response, type);
            serverResponse.setObject(object);
        } catch (JsonProcessingException ignore) {
            Log.d("json_Error", "Parsing Object");
            Log.d("json_Error", ignore.toString());
        } catch (IOException ignore) {
            throw ignore;
        } catch (Exception ignore) {
            throw new IAPagoTimeOutException();
        }

        // Neither part parsed, so this counts as bad data rather than returning an empty response.
        if (serverResponse.getObject() == null && serverResponse.getError() == null) {
            throw new IAPagoDataException(null);
        }

        return serverResponse;
    }

    /**
     * Reads the body only as an error object and is used by getStatus. It returns null instead of
     * throwing on empty input, an unset mapper or any read failure.
     */
    private <T> PGServerResponse<T> mapBVServerResponseError(String response) {

        if (TextUtils.isEmpty(response)) {
            return null;
        }

        if (mMapper == null) return null;

        try {
            PGServerResponseError error = mMapper.readValue(response, PGServerResponseError.class);
            if (error == null) {
                return null;
            }

            PGServerResponse<T> serverResponse = new PGServerResponse<>();

            serverResponse.setError(error);

            return serverResponse;


        } catch (IOException e) {
            e.printStackTrace();
        }

        return null;
    }

    /**
     * Raised for any non-HTTP failure, not only timeouts; it carries no message.
     */
    public class IAPagoTimeOutException extends Exception {
    }

    /**
     * Raised when a body is empty or cannot be mapped; every throw in this class passes a null
     * message.
     */
    public class IAPagoDataException extends Exception {
        public IAPagoDataException(String message) {
            super(message);
        }
    }

}
