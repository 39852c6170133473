package com.atlassian.tecton;

import com.atlassian.tecton.client.Response;

import java.time.Duration;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

/**
 * Interface which defines the various functions Tecton's client uses to emit metrics.
 * <p>
 * The interface can be implemented by the user of the client library.
 */
public interface TectonMetrics {
    /**
     * Emit success metrics for Tecton client.
     *
     * @param featureServiceName name of the query the success metric is being sent for.
     * @param responseTime       the total time spent for a particular request.
     * @param resultCount        total number for results returned for a particular request.
     */
    void success(@Nonnull String featureServiceName, @Nonnull Duration responseTime, @Nonnull Integer resultCount);

    /**
     * Emit failure metrics for Tecton client.
     *
     * @param featureServiceName name of the query the failure metric is being sent for.
     * @param responseTime       the total time spent for a particular request.
     * @param status             http status code for the error.
     */
    void failure(@Nonnull String featureServiceName, @Nonnull Duration responseTime, @Nullable Integer status);

    /**
     * Emit cancel metrics for Tecton client.
     *
     * @param featureServiceName name of the query the cancel metric is being sent for.
     * @param responseTime       the total time spent for a particular request.
     */
    void cancel(@Nonnull String featureServiceName, @Nonnull Duration responseTime);

    /**
     * Emit SLO metrics for Tecton client.
     *
     * @param featureServiceName name of the query the SLO metric is being sent for.
     * @param sloInfo            metadata to capture further information about SLO from server response.
     */
    void slo(@Nonnull String featureServiceName, @Nonnull Response.SloInfo sloInfo);
}
