package com.lanvaza.concurrencies;

import io.reactivex.Completable;
import io.reactivex.Scheduler;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

/**
 * Concurrency for db job
 *
 */
public final class DbConcurrency {
  /**
   * A single named thread runs every db job one at a time, in submission order. dbExecutor checks
   * this exact name, so both strings must stay equal.
   */
  private static final Executor singleThreadExecutor =
      Executors.newSingleThreadExecutor(r -> new Thread(r, "pool-db-concurrency-single-thread"));

  /**
   * Receiving the db job and run it on {@link #singleThreadExecutor},
   * the same {@link Executor} could execute the db job in consequence.
   */
  public static Executor dbExecutor() {
    // A job submitted from the db thread itself runs inline, so it is never queued again behind
    // the job that submitted it.
    return command -> {
      if ("pool-db-concurrency-single-thread".equals(Thread.currentThread().getName())) {
        command.run();
      } else {
        Completable.fromRunnable(command).subscribeOn(dbScheduler()).subscribe();
      }
    };
  }

  /**
   * Every call wraps the same executor, so all returned schedulers share the one db thread.
   */
  public static Scheduler dbScheduler() {
    return Schedulers.from(singleThreadExecutor);
  }
}
