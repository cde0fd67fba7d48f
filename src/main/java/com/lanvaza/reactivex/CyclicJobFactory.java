/*
 * One eagerly created singleton that hands out CyclicJob instances through a private JobCreator
 * field. The default creator builds each job straight from its load offset.
 */
package com.lanvaza.reactivex;

public class CyclicJobFactory {

    public interface JobCreator {
        <T, R> CyclicJob<T, R> createJob(T loadOffset);
    }

    private static CyclicJobFactory instance = new CyclicJobFactory();

    public static CyclicJobFactory getInstance() {
        return instance;
    }

    private CyclicJobFactory() {
    }

    private JobCreator jobCreator = new JobCreator() {
        @Override
        public <T, R> CyclicJob<T, R> createJob(T loadOffset) {
            return new CyclicJob<>(loadOffset);
        }
    };

    /**
     * T is the offset type and R the result type, both inferred at the call site; each call
     * returns a new job.
     */
    public <T, R> CyclicJob<T, R> createJob(T loadOffset) {
        return jobCreator.createJob(loadOffset);
    }
}
