<?xml version="1.0" encoding="UTF-8"?>
<!-- Analysis stylesheet of the results of one calculator family's use files: the .usf document
     that usefiletoXML writes is kept as it is, written out indented in UTF-8. -->
<xsl:stylesheet version="1.0" xmlns:xsl="http://www.w3.org/1999/XSL/Transform">
  <xsl:output method="xml" encoding="UTF-8" indent="yes"/>
  <xsl:template match="@*|node()">
    <xsl:copy>
      <xsl:apply-templates select="@*|node()"/>
    </xsl:copy>
  </xsl:template>
</xsl:stylesheet>
