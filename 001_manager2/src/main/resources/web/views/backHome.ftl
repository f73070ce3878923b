<#ftl output_format="HTML">
<html><head><meta charset="UTF-8"><meta http-equiv="refresh" content="0; url=/list"></head><body>
<p><a href="/list">OK</a></p>
</body></html>
