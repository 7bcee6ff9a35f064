package kz.lorrobex.ib_for_business.data.models.references;

import java.util.List;

/**
 * Reply of employee/list: the whole list in one piece, not paged.
 */
public class EmployeeList {

    private List<Employee> employeeList;

    public List<Employee> getEmployeeList() {
        return employeeList;
    }
}
