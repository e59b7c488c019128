package com.nnk.msgsrv.client.entity;

/**
 * Stand-in for the maker's com.nnk.msgsrv.client OverloadHandlerConfig: an
 * empty bean, as nothing here reads it.
 */
public class OverloadHandlerConfig {
}
