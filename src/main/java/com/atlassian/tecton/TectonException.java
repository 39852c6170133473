/*
 * Records a failed feature request's service name and, when a response arrived, its HTTP status,
 * letting callers and metrics tell server replies from transport errors.
 */
package com.atlassian.tecton;

import com.atlassian.tecton.client.Request;

import java.util.Optional;

public class TectonException extends RuntimeException {

  final Integer status;
  final String featureSetName;

  /**
   * Used when no response status exists, so getStatus returns empty.
   */
  TectonException(String url, Request request, Throwable cause) {
    super(String.format("Request for %s failed. [%s]", request.getFeatureServiceName(), url), cause);
    this.status = null;
    this.featureSetName = request.getFeatureServiceName();
  }

  /**
   * Status is kept and the body text, possibly empty, goes into the message.
   */
  TectonException(String url, Request request, int status, String body) {
    super(String.format("Request for %s failed, [%s] HTTP status: %d, with body: %s", request.getFeatureServiceName(), url, status, body));
    this.status = status;
    this.featureSetName = request.getFeatureServiceName();
  }

  /**
   * Used when the error body could not be read; that read error becomes the cause.
   */
  TectonException(String url, Request request, int status, Throwable cause) {
    super(String.format("Request for %s failed, [%s] HTTP status: %d", request.getFeatureServiceName(), url, status), cause);
    this.status = status;
    this.featureSetName = request.getFeatureServiceName();
  }

  public Optional<Integer> getStatus() {
    return (status != null) ? Optional.of(status) : Optional.empty();
  }

  public String getFeatureSetName() {
    return featureSetName;
  }
}
