/*
 * Runs an httpcore server on a background thread, sending every request path to one handler and
 * passing its exceptions to ServerErrorHandler. start() and shutdown() share the running,
 * starting, server and generation fields under the object's lock. Each shutdown raises generation,
 * so a start whose thread finishes after a later shutdown or restart sees a stale value and closes
 * its own server instead of publishing it. The listener hears onStarted, onError or onStopped from
 * those threads.
 */
package unnamed;

import org.apache.httpcore.HttpRequest;
import org.apache.httpcore.HttpResponse;
import org.apache.httpcore.config.SocketConfig;
import org.apache.httpcore.impl.bootstrap.ServerBootstrap;
import org.apache.httpcore.protocol.HttpContext;
import org.apache.httpcore.protocol.HttpRequestHandler;

import java.io.IOException;
import java.net.InetAddress;
import java.util.concurrent.TimeUnit;

/**
 * The phone's local HTTP server (on httpcore) that a receiver downloads files from, e.g. firmware. start()
 * binds in the background and reports to the listener; an exception of the handler is answered through
 * ServerErrorHandler.
 */
public class HttpServer {
    private final Builder builder;
    private volatile org.apache.httpcore.impl.bootstrap.HttpServer server;
    private volatile boolean running;
    private boolean starting;
    /**
     * Counter of start attempts; a background start only takes effect while the value it captured
     * still equals this one.
     */
    private int generation;

    HttpServer(Builder builder) {
        this.builder = builder;
    }

    public boolean isRunning() {
        return running;
    }

    public void start() {
        final int gen;
        synchronized (this) {
            // A second start while one is binding or already running is ignored.
            if (running || starting) {
                return;
            }
            starting = true;
            gen = ++generation;
        }
        Thread thread = new Thread(() -> {
            try {
                final HttpRequestHandler handler = builder.handler;
                final ExceptionHandler errors = new ServerErrorHandler();
                // The pattern * routes every request URI to the single builder handler;
                // SO_REUSEADDR lets a quick restart bind the same port again, and the socket
                // timeout comes from the builder, 10000 ms by default.
                final org.apache.httpcore.impl.bootstrap.HttpServer created = ServerBootstrap.bootstrap()
                        .setLocalAddress(builder.address)
                        .setListenerPort(builder.port)
                        .setSocketConfig(SocketConfig.custom().setSoReuseAddress(true).setSoTimeout(builder.timeoutMillis).build())
                        .registerHandler("*", (HttpRequest request, HttpResponse response, HttpContext context) -> {
                            try {
                                handler.handle(request, response, context);
                            } catch (Exception e) {
                                errors.handle(e, request, response, context);
                            }
                        })
                        .create();
                created.start();
                boolean current;
                synchronized (HttpServer.this) {
                    // Example: start captures gen 1, then shutdown raises generation to 2 before
                    // this point, so current is false and the fresh server is shut down below.
                    current = gen == generation;
                    if (current) {
                        server = created;
                        running = true;
                        starting = false;
                    }
                }
                if (!current) {
                    created.shutdown(3, TimeUnit.SECONDS);
                    return;
                }
                Listener listener = builder.listener;
                if (listener != null) {
                    listener.onStarted();
                }
            } catch (IOException | RuntimeException e) {
                synchronized (HttpServer.this) {
                    // A failure of a start that a later shutdown already superseded is dropped, so
                    // the listener gets no error for it.
                    if (gen != generation) {
                        return;
                    }
                    starting = false;
                    running = false;
                }
                Listener listener = builder.listener;
                if (listener != null) {
                    listener.onError(e);
                }
            }
        }, "HttpServer");
        thread.start();
    }

    public void shutdown() {
        org.apache.httpcore.impl.bootstrap.HttpServer current;
        synchronized (this) {
            current = server;
            server = null;
            running = false;
            starting = false;
            // Invalidates any start still binding; see the generation check in start().
            generation++;
        }
        if (current != null) {
            // Stopped outside the lock, with a 3 second grace, so a slow stop does not hold the
            // lock that start() needs.
            current.shutdown(3, TimeUnit.SECONDS);
        }
        Listener listener = builder.listener;
        if (listener != null) {
            // onStopped is reported even when no server was running.
            listener.onStopped();
        }
    }

    public interface Listener {
        void onStarted();

        void onStopped();

        void onError(Exception e);
    }

    public static class Builder {
        InetAddress address;
        int port;
        int timeoutMillis = 10000;
        HttpRequestHandler handler;
        Listener listener;

        public Builder address(InetAddress address) {
            this.address = address;
            return this;
        }

        public Builder port(int port) {
            this.port = port;
            return this;
        }

        public Builder handler(HttpRequestHandler handler) {
            this.handler = handler;
            return this;
        }

        public Builder listener(Listener listener) {
            this.listener = listener;
            return this;
        }

        public HttpServer build() {
            return new HttpServer(this);
        }
    }
}
