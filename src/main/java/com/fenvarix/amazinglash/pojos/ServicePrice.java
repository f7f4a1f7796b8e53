package com.fenvarix.amazinglash.pojos;

import java.io.Serializable;

/**
 * Gson target for the nested service_price object of a service or add-on.
 */
public class ServicePrice implements Serializable {
}
