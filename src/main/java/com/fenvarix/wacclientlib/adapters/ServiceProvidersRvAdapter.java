package com.fenvarix.wacclientlib.adapters;

import com.fenvarix.wacclientlib.pojos.Employee;

/**
 * The service providers list; its rows (service_providers_item) report a tapped provider.
 */
public class ServiceProvidersRvAdapter {
    public interface OnItemClickListener {
        void onItemClick(Employee employee);
    }
}
