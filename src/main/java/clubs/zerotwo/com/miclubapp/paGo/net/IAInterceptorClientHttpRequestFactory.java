/*
 * Spring request factory that wraps another factory. Each request it creates passes through the
 * given interceptors in list order before the wrapped factory sends it.
 */
package clubs.zerotwo.com.miclubapp.paGo.net;

import java.util.List;

import org.springframework.http.client.ClientHttpRequestFactory;
import org.springframework.http.client.ClientHttpRequestInterceptor;
import org.springframework.http.client.InterceptingClientHttpRequestFactory;

public class IAInterceptorClientHttpRequestFactory extends InterceptingClientHttpRequestFactory {

    /**
     * Hands both arguments to Spring's InterceptingClientHttpRequestFactory unchanged.
     */
    public IAInterceptorClientHttpRequestFactory(ClientHttpRequestFactory requestFactory, List<ClientHttpRequestInterceptor> interceptors) {
        super(requestFactory, interceptors);
    }
}
