package app.http;

import network.HttpRequest;
import network.HttpResponse;

/**
 * Strategy interface for executing HTTP requests with a specific backend.
 */
public interface HttpExecutor {
    HttpResponse execute(HttpRequest request);
}
