package com.atlassian.tecton;

import com.atlassian.tecton.client.Request;
import com.atlassian.tecton.client.Response;

import io.netty.channel.ChannelOption;
import io.netty.handler.timeout.ReadTimeoutHandler;
import io.netty.handler.timeout.WriteTimeoutHandler;

import java.time.Duration;
import java.time.Instant;
import java.util.Optional;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.Supplier;

import javax.annotation.Nonnull;

import org.springframework.http.HttpHeaders;
import org.springframework.http.MediaType;
import org.springframework.http.client.reactive.ReactorClientHttpConnector;
import org.springframework.web.reactive.function.BodyInserters;
import org.springframework.web.reactive.function.client.ExchangeStrategies;
import org.springframework.web.reactive.function.client.WebClient;

import reactor.core.publisher.Mono;
import reactor.netty.http.client.HttpClient;
import reactor.netty.resources.ConnectionProvider;
import reactor.netty.tcp.TcpClient;

public class TectonClient {

  private final WebClient client;
  private final TectonMetrics metrics;

  /**
   * Paths are relative, so they resolve against the client's base URL.
   */
  private static final String GET_URL = "/api/v1/feature-service/get-features";
  private static final String QUERY_URL = "/api/v1/feature-service/query-features";

  /**
   * Setup new {@link TectonClient} for http communication.
   *
   * @param tectonProperties : Tecton client properties
   * @param tectonMetrics    : Metrics sink for the client
   */
  public TectonClient(@Nonnull TectonProperties tectonProperties, @Nonnull TectonMetrics tectonMetrics) {
    this(createClientFromProperties(tectonProperties), tectonMetrics);
  }

  /**
   * The given client must already carry the base URL and headers, since requests use only the
   * relative paths above.
   */
  public TectonClient(@Nonnull WebClient webClient, @Nonnull TectonMetrics tectonMetrics) {
    client = webClient;
    metrics = tectonMetrics;
  }

  /**
   * for given {@link Request}, get the list of Features
   *
   * @param request : Tecton request for features
   *
   * @return A Instance for Tecton {@link Response}
   */
  public Mono<Response> getFeatures(@Nonnull Request request) {
    // The returned Mono is lazy: no request is sent and no metric is emitted until it is
    // subscribed.
    return measure(() -> fetch(client, GET_URL, request), request);
  }

  /**
   * Returns an instance for {@link CompletableFuture<Response>} that completes with the
   * {@link Response} for the provided feature service name within the {@link Request}
   */
  public CompletableFuture<Response> getFeaturesFuture(@Nonnull Request request) {
    // toFuture subscribes at once, so the request starts when this method is called.
    return getFeatures(request).toFuture();
  }

  /**
   * for given {@link Request}, query the Features
   *
   * @param request : Tecton request for query features
   *
   * @return A Instance for Tecton {@link Response}
   */
  public Mono<Response> queryFeatures(@Nonnull Request request) {
    return measure(() -> fetch(client, QUERY_URL, request), request);
  }

  /**
   * Returns an instance for {@link CompletableFuture<Response>} that completes with the
   * {@link Response} for the provided feature service name within the {@link Request}
   */
  public CompletableFuture<Response> queryFeaturesFuture(@Nonnull Request request) {
    return queryFeatures(request).toFuture();
  }

  /**
   * A non-2xx response becomes a TectonException with its status, holding the body text (empty if
   * there is none) or, if the body cannot be read, the read error. A 2xx response without a body is
   * an error too. The last onErrorMap keeps such exceptions so the status survives; any other error
   * is wrapped without one.
   */
  private static Mono<Response> fetch(WebClient client, String url, Request request) {
    return client.post()
        .uri(url)
        .body(BodyInserters.fromValue(request))
        .retrieve()
        .onStatus(status -> !status.is2xxSuccessful(), response -> response.bodyToMono(String.class).defaultIfEmpty("")
            .onErrorMap(error -> new TectonException(url, request, response.rawStatusCode(), error))
            .flatMap(body -> Mono.error(new TectonException(url, request, response.rawStatusCode(), body))))
        .bodyToMono(Response.class)
        .switchIfEmpty(Mono.error(() -> new IllegalStateException("Empty response body")))
        .onErrorMap(error -> (error instanceof TectonException) ? error : new TectonException(url, request, error));
  }

  private Mono<Response> measure(Supplier<Mono<Response>> op, Request request) {
    // The start time is taken on subscribe, so durations cover the call rather than the building
    // of the Mono.
    final var start = new AtomicReference<Instant>();
    return op.get()
        .doOnSubscribe(sub -> start.set(Instant.now()))
        .doOnSuccess(result -> {
          final var duration = Duration.between(start.get(), Instant.now());
          metrics.success(request.getFeatureServiceName(), duration, result.getResults().size());

          final var sloInfo = result.getMetadata().getSloInfo();
          metrics.slo(request.getFeatureServiceName(), sloInfo);
        })
        .doOnError(error -> {
          final var duration = Duration.between(start.get(), Instant.now());
          // Only a TectonException can carry a status; other errors report null, which failure
          // accepts.
          final var status = (error instanceof TectonException) ? ((TectonException) error).getStatus() : Optional.<Integer>empty();
          metrics.failure(request.getFeatureServiceName(), duration, status.orElse(null));
        })
        .doOnCancel(() -> {
          final var duration = Duration.between(start.get(), Instant.now());
          metrics.cancel(request.getFeatureServiceName(), duration);
        });
  }

  private static WebClient createClientFromProperties(TectonProperties properties) {
    ConnectionProvider pool = ConnectionProvider
        .builder("tecton")
        .maxConnections(properties.getConnection().getMaxConnections())
        .maxIdleTime(properties.getConnection().getMaxIdleTime())
        .build();
    // The connect timeout must fit in an int of milliseconds; 30 days is 2,592,000,000 ms and
    // makes toIntExact throw. Read and write timeouts are added per connection, truncated to whole
    // milliseconds.
    TcpClient tcpClient = TcpClient.create(pool)
        .option(ChannelOption.CONNECT_TIMEOUT_MILLIS, Math.toIntExact(properties.getConnection().getConnectTimeout().toMillis()))
        .doOnConnected(connection ->
            connection.addHandlerLast(new ReadTimeoutHandler(properties.getConnection().getReadTimeout().toMillis(), TimeUnit.MILLISECONDS))
                .addHandlerLast(new WriteTimeoutHandler(properties.getConnection().getWriteTimeout().toMillis(), TimeUnit.MILLISECONDS)));

    HttpClient httpClient = HttpClient.from(tcpClient).compress(true);

    // maxInMemorySize caps the buffered response body in bytes; a larger body fails and reaches
    // callers as a TectonException without status.
    return WebClient.builder()
        .baseUrl(properties.getUrl())
        .clientConnector(new ReactorClientHttpConnector(httpClient))
        .defaultHeader(HttpHeaders.CONTENT_TYPE, MediaType.APPLICATION_JSON_VALUE)
        .defaultHeader(HttpHeaders.ACCEPT, MediaType.APPLICATION_JSON_VALUE)
        .defaultHeader(HttpHeaders.USER_AGENT, properties.getUserAgent())
        .defaultHeader(HttpHeaders.AUTHORIZATION, "Tecton-key " + properties.getApiToken())
        .exchangeStrategies(ExchangeStrategies.builder()
            .codecs(config -> config.defaultCodecs().maxInMemorySize(properties.getConnection().getResponseBufferSizeBytes()))
            .build())
        .build();
  }
}
