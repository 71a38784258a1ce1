package com.zalvolio.entity;

/**
 * Body of the account calls whose answer the app ignores (password change, device detach).
 */
public class ResponseBody {
}
