package com.taltetra.quaretro.model;

import java.util.ArrayList;

/**
 * Rows of the local Contacts table.
 */
public class ScanResultModels extends ArrayList<ScanResultModel> {

}
