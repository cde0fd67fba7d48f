/*
 * Six request states, Composing to Completed; a separate type, not interchangeable with
 * RequestClient's enum.
 */
package com.alibaba.doraemon.impl.request;

enum RequestClientV2$RequestState
{
  Composing, Waiting, Triggered, Started, RequestFinsh, Completed
}
