<#ftl output_format="HTML">
<html><head><meta charset="UTF-8"></head><body>
<p>Error</p><p><a href="/${id?c}">OK</a></p>
</body></html>
