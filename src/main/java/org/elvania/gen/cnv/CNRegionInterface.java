/*
 * Region contract adding a label and a copy number to RegionInterface.
 */
package org.elvania.gen.cnv;

import org.elvania.gen.region.RegionInterface;

public interface CNRegionInterface extends RegionInterface {
    public String getLabel();

    public int getCopyNumber();
}
