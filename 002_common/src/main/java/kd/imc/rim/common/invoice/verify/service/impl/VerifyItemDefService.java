/*
 * Default compare service using the inherited pass-through secondCompare.
 */
package kd.imc.rim.common.invoice.verify.service.impl;

import kd.imc.rim.common.invoice.verify.service.VerifyItemService;

public class VerifyItemDefService implements VerifyItemService {


}
