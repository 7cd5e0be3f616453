/*
 * Bill form plugin that runs the shared license check before the form opens, which may cancel the
 * open.
 */
package kd.imc.rim.common.license;

import kd.bos.bill.AbstractBillPlugIn;
import kd.bos.form.events.PreOpenFormEventArgs;

public class LicenseBillPlugin extends AbstractBillPlugIn {
    
    @Override
    public void preOpenForm(PreOpenFormEventArgs e) {
        super.preOpenForm(e);
        LicenseService.preOpenForm(e);
    }
}
