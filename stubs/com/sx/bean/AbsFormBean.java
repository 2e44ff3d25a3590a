package com.sx.bean;

/**
 * Stand-in for the framework's AbsFormBean: the base class of form beans, which the validator
 * reads through their getters.
 */
public abstract class AbsFormBean {
}
