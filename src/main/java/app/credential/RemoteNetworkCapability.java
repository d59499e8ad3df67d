/*
 * Network capability whose initConfig starts NetworkKit with the held context and builds a
 * RestClient. That client's HTTP client uses one timeout for both connecting and the whole call,
 * and retries failed connections retryTimes times. initConfig then registers the generated
 * RemoteRestApi with ServiceCreator. The context field has to be assigned before initConfig runs.
 * Any exception during setup becomes an error with code 2001 and is rethrown unchecked.
 */
package app.credential;

import common.ExceptionMessages;
import common.ErrorFactory;

import android.content.Context;

import com.huawei.hms.network.NetworkKit;
import com.huawei.hms.network.httpclient.HttpClient;
import com.huawei.hms.network.restclient.RestClient;
import com.huawei.wisesecurity.ucs.credential.outer.NetworkCapability;
import com.huawei.wisesecurity.ucs.credential.outer.NetworkRequest;
import com.huawei.wisesecurity.ucs.credential.outer.NetworkResponse;

import network.ServiceCreator;

public final class RemoteNetworkCapability implements NetworkCapability {

    public Context context;

    @Override
    public NetworkResponse get(NetworkRequest request) {
        new NetworkResponse();
        request.getUrl();
        request.getHeaders();
        throw null;
    }

    @Override
    public void initConfig(int timeout, int retryTimes) {
        try {
            NetworkKit.init(this.context, new NetworkInitCallback());
            RestClient restClient = new RestClient.Builder()
                .httpClient(new HttpClient.Builder()
                    .connectTimeout(timeout)
                    .callTimeout(timeout)
                    .retryTimeOnConnectionFailure(retryTimes)
                    .build())
                .build();
            ServiceCreator.register(restClient.create(RemoteRestApi.class));
        } catch (Exception e) {
            StringBuilder sb = new StringBuilder("RemoteRestClient init failed, ");
            String exceptionMessages = ExceptionMessages.appendMessage(e, sb);
            // The message is the fixed prefix followed by the exception's text. sneakyThrow always
            // throws, so the outer throw only lets this compile without a checked throws clause.
            throw sneakyThrow(ErrorFactory.create("RemoteRestClient", exceptionMessages, new Object[0], 2001L, exceptionMessages));
        }
    }

    @Override
    public NetworkResponse post(NetworkRequest request) {
        new NetworkResponse();
        request.getUrl();
        request.getHeaders();
        request.getBody();
        throw null;
    }

    // Rethrows a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
