/*
 * Six request states, declared in order from Composing through Completed.
 */
package com.alibaba.doraemon.impl.request;

enum RequestClient$RequestState
{
  Composing, Waiting, Triggered, Started, RequestFinsh, Completed
}
