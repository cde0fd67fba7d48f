package com.lanvaza.lanvaza.lab.callback;

/**
 * What an experiment applies its status to (Experiment.apply).
 */
public interface ExperimentCallback {
}
