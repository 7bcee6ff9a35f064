/*
 * Carries the data of one document form: a list of FormData entries, an employee count, a
 * reference string and a list of FormEmployee records. The constructor stores the given references
 * as they are, and the getters return them unchanged.
 */
package kz.lorrobex.ib_for_business.data.models.custom;

import java.util.List;

import kz.lorrobex.ib_for_business.data.models.payment_form.registry.FormEmployee;

public class DocumentFormData {
    private List<FormData> formData;
    /**
     * Stored as its own int and never computed from employees here, so it can differ from
     * employees.size().
     */
    private int employeesAmount;
    private String reference;
    private List<FormEmployee> employees;

    public DocumentFormData(List<FormData> formData, int employeesAmount, String reference, List<FormEmployee> employees) {
        this.formData = formData;
        this.employeesAmount = employeesAmount;
        this.reference = reference;
        this.employees = employees;
    }

    public List<FormData> getFormData() {
        return formData;
    }

    public int getEmployeesAmount() {
        return employeesAmount;
    }

    public String getReference() {
        return reference;
    }

    public List<FormEmployee> getEmployees() {
        return employees;
    }
}
